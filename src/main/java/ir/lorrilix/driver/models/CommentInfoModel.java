/*
 * Holds a travel id, passenger name and service type, set once through the constructor and read
 * through plain getters.
 */
package ir.lorrilix.driver.models;

public class CommentInfoModel {
    public String travelId;
    public String passengerName;
    public String serviceType;

    public CommentInfoModel( String travelId,String passengerName, String serviceType){
        this.travelId =travelId;
        this.passengerName = passengerName;
        this.serviceType = serviceType;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getServiceType() {
        return serviceType;
    }
}
