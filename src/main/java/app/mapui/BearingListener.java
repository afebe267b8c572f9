/*
 * Callback contract that receives a changed bearing angle as a double.
 */
package app.mapui;

public interface BearingListener {

	void onBearingChanged(double pAngle);
}
