package ir.lorrilix.driver.models;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription plan on offer; plan_cost is a whole number held as text.
 */
public class SubscribePlanModel {
    @SerializedName("id")
    String id;
    @SerializedName("plan_name")
    String plan_name;
    @SerializedName("plan_time")
    String plan_time;
    @SerializedName("plan_cost")
    String plan_cost;

    public String getId() {
        return id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public String getPlan_cost() {
        return plan_cost;
    }
}
