/*
 * Static wrappers around Gson that build a new Gson instance on every call. They turn JSON
 * strings, JsonElements or org.json objects into model objects or typed lists.
 */
package ir.lorrilix.driver.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import ir.lorrilix.driver.models.CancelTravelModel;
import ir.lorrilix.driver.models.CommentDialogModel;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.models.TravelOptionsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class GsonHelper {

    public static ArrayList parseCommentList (String strJson){
        // The anonymous TypeToken subclass keeps the element type that a plain ArrayList.class
        // would lose to erasure, so Gson builds CommentDialogModel items and not generic maps.
        Type listType = new TypeToken<ArrayList<CommentDialogModel>>(){}.getType();
        return new Gson().fromJson(strJson,listType);
    }


    public static ArrayList parseTravelOptionsList (String strJson){
        Type listType = new TypeToken<ArrayList<TravelOptionsModel>>(){}.getType();
        return new Gson().fromJson(strJson,listType);
    }



    /**
     * row supplies only its runtime class, so a subclass instance yields that subclass; a null row
     * throws NullPointerException.
     */
    public static TravelListRowModel parseTravelListRow (String strJson, TravelListRowModel row){
        return new Gson().fromJson(strJson, row.getClass());
    }



    public static ArrayList parseTravelListRowList (JsonElement strJson){
        Type listType = new TypeToken<ArrayList<TravelListRowModel>>(){}.getType();
        return new Gson().fromJson(strJson, listType);
    }


    public static ArrayList parseCancelTravelList (String strJson){
        Type listType = new TypeToken<ArrayList<CancelTravelModel>>(){}.getType();
        return new Gson().fromJson(strJson,listType);
    }


    public static <T> T fromJsonElement(JsonElement jsonObject, Class<T> classType){
        return new Gson().fromJson(jsonObject, classType);
    }


    /**
     * Goes through the org.json text form, because Gson reads strings or its own JsonElement tree
     * but not JSONObject.
     */
    public static Object fromJsonObject(JSONObject jsonObject,Class classType){
        return new Gson().fromJson(jsonObject.toString(), classType);
    }


    public static Object fromJson(String jsonString,Class classType){
        return new Gson().fromJson(jsonString,classType);
    }


}
