/*
 * Answers the call-choice dialog that onCallClick opens for delivery and truck travels: confirm
 * calls the customer, cancel calls the travel's receiver. Both trim the number and prefix "+" when
 * it starts with "98", as onCallClick does, then go through callPassenger.
 */
package app.travel.detail;

import dialogs.DialogCallback;

import base.BaseActivity;

 class CallCallback implements DialogCallback {
    final AcceptedTravelFragment fragment;

    CallCallback(AcceptedTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Object... obj) {

        String phone = fragment.customerPhone.trim().startsWith("98") ? "+" + fragment.customerPhone.trim() : fragment.customerPhone.trim();
        fragment.callPassenger(phone);
    }

    @Override
    public BaseActivity getActivity() {
        return fragment.getHostActivity();
    }

    @Override
    public void onCancel() {
        String phone = AcceptedTravelFragment.travelOf(fragment).getReciver().getPhone().trim().startsWith("98") ? "+" + AcceptedTravelFragment.travelOf(fragment).getReciver().getPhone().trim() : AcceptedTravelFragment.travelOf(fragment).getReciver().getPhone().trim();
        fragment.callPassenger(phone);
    }
}
