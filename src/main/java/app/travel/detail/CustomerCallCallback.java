/*
 * Dialog callback for choosing whom to call on a delivery: confirming calls the customer's number,
 * cancelling calls the receiver's number, and both go through the fragment's callCustomer.
 */
package app.travel.detail;

import dialogs.DialogCallback;

import base.BaseActivity;

class CustomerCallCallback implements DialogCallback {
    
    final TravelDetailsFragment fragment;

    CustomerCallCallback(TravelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Object... objects) {
        // A trimmed number starting with 98 gets a leading plus, so " 98123" becomes "+98123";
        // other numbers pass through trimmed.
        String phoneNumber = fragment.customerPhone.trim().startsWith("98") ? "+" + fragment.customerPhone.trim() : fragment.customerPhone.trim();
        this.fragment.callCustomer(phoneNumber);
    }

    @Override public BaseActivity getActivity() { return this.fragment.getHostActivity(); }
    @Override public void onCancel() {
        String phoneNumber = this.fragment.getRequestModel().getReciver().getPhone().trim().startsWith("98") ? "+" + this.fragment.getRequestModel().getReciver().getPhone().trim() : this.fragment.getRequestModel().getReciver().getPhone().trim();
        this.fragment.callCustomer(phoneNumber);
    }
}
