/*
 * Gson type token whose captured type argument is AppOptionsModelFromEmit.
 */
package ir.lorrilix.driver.utils;

import com.google.gson.reflect.TypeToken;

import ir.lorrilix.driver.models.AppOptionsModelFromEmit;

class AppOptionsTypeToken extends TypeToken<AppOptionsModelFromEmit> {
}
