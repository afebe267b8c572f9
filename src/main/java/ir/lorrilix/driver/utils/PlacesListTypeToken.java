/*
 * Gson type token capturing ArrayList of HeatMapModel.Places for list parsing.
 */
package ir.lorrilix.driver.utils;

import com.google.gson.reflect.TypeToken;

import ir.lorrilix.driver.models.HeatMapModel;

import java.util.ArrayList;

class PlacesListTypeToken extends TypeToken<ArrayList<HeatMapModel.Places>>  {}
