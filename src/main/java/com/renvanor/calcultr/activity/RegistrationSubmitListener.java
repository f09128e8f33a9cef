package com.renvanor.calcultr.activity;

import android.view.View;
import android.widget.EditText;

import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.AppHelper;

/**
 * Reads all six fields, then checks them in a fixed order: referral, name, mobile, password,
 * match. It stops at the first failure and marks only that field with an error.
 */
final class RegistrationSubmitListener implements View.OnClickListener {
    final ActivityRegistration this$0;

    RegistrationSubmitListener(ActivityRegistration activityRegistration) {
        this.this$0 = activityRegistration;
    }

    @Override
    public final void onClick(View view) {
        ActivityRegistration activityRegistration = this.this$0;
        EditText referralField = ActivityRegistration.getReferralField(this.this$0);
        if (referralField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String referralInput = referralField.getText().toString();
        // Each input is stored in a slot whose name differs from the field. Referral goes to the
        // password slot, name to mobile, email to name, password to confirm, mobile to email, and
        // confirm to referral. Every read below relies on this mapping.
        ActivityRegistration.setPasswordText(activityRegistration, referralInput);
        ActivityRegistration activityRegistration2 = this.this$0;
        EditText nameField = ActivityRegistration.getNameField(this.this$0);
        if (nameField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String nameInput = nameField.getText().toString();
        ActivityRegistration.setMobileText(activityRegistration2, nameInput);
        ActivityRegistration activityRegistration3 = this.this$0;
        EditText emailField = ActivityRegistration.getEmailField(this.this$0);
        if (emailField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String emailInput = emailField.getText().toString();
        ActivityRegistration.setNameText(activityRegistration3, emailInput);
        ActivityRegistration activityRegistration4 = this.this$0;
        EditText passwordField = ActivityRegistration.getPasswordField(this.this$0);
        if (passwordField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String passwordInput = passwordField.getText().toString();
        ActivityRegistration.setConfirmPasswordText(activityRegistration4, passwordInput);
        ActivityRegistration activityRegistration5 = this.this$0;
        EditText mobileField = ActivityRegistration.getMobileField(this.this$0);
        if (mobileField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String mobileInput = mobileField.getText().toString();
        ActivityRegistration.setEmailText(activityRegistration5, mobileInput);
        ActivityRegistration activityRegistration6 = this.this$0;
        EditText confirmPasswordField = ActivityRegistration.getConfirmPasswordField(this.this$0);
        if (confirmPasswordField == null) {
            renvanor.calcultr.ua.c.a();
        }
        String confirmPasswordInput = confirmPasswordField.getText().toString();
        ActivityRegistration.setReferralText(activityRegistration6, confirmPasswordInput);
        // The password slot holds the referral input, so an empty referral code blocks
        // registration.
        if (ActivityRegistration.getPasswordText(this.this$0).length() > 0) {
            if (ActivityRegistration.getMobileText(this.this$0).length() > 0) {
                // The email slot holds the mobile input here. The email input itself is sent
                // without any check in this method.
                if (ActivityRegistration.isValidMobile(this.this$0, ActivityRegistration.getEmailText(this.this$0))) {
                    if (ActivityRegistration.getConfirmPasswordText(this.this$0).length() > 0) {
                        // Compares the password input with the confirmation input. On a mismatch
                        // the error goes on the confirmation field.
                        if (ActivityRegistration.stringsEqual(this.this$0, ActivityRegistration.getConfirmPasswordText(this.this$0), ActivityRegistration.getReferralText(this.this$0))) {
                            AppHelper appHelper = ActivityRegistration.getAppHelper(this.this$0);
                            if (appHelper == null) {
                                renvanor.calcultr.ua.c.a();
                            }
                            // If the user is already registered, the click ends here with no error
                            // shown.
                            if (!appHelper.isRegistered()) {
                                // With the config flag on, the helper is only marked shown and no
                                // registration is sent.
                                if (AppConfig.INSTANCE.isEnabled()) {
                                    AppHelper currentHelper = ActivityRegistration.getAppHelper(this.this$0);
                                    if (currentHelper == null) {
                                        renvanor.calcultr.ua.c.a();
                                    }
                                    currentHelper.setShown(true);
                                    return;
                                }
                                ActivityRegistration activityRegistration7 = this.this$0;
                                // Sends referral, name, email, password and mobile in that order,
                                // read back from the slots.
                                ActivityRegistration.sendRegistration(activityRegistration7, ActivityRegistration.getPasswordText(activityRegistration7), ActivityRegistration.getMobileText(this.this$0), ActivityRegistration.getNameText(this.this$0), ActivityRegistration.getConfirmPasswordText(this.this$0), ActivityRegistration.getEmailText(this.this$0));
                                return;
                            }
                            return;
                        }
                        EditText errorField = ActivityRegistration.getConfirmPasswordField(this.this$0);
                        if (errorField == null) {
                            renvanor.calcultr.ua.c.a();
                        }
                        errorField.setError("Password not match");
                        return;
                    }
                    EditText errorField = ActivityRegistration.getPasswordField(this.this$0);
                    if (errorField == null) {
                        renvanor.calcultr.ua.c.a();
                    }
                    errorField.setError("Please enter password");
                    return;
                }
                EditText errorField = ActivityRegistration.getMobileField(this.this$0);
                if (errorField == null) {
                    renvanor.calcultr.ua.c.a();
                }
                errorField.setError("Please enter mobile number");
                return;
            }
            EditText errorField = ActivityRegistration.getNameField(this.this$0);
            if (errorField == null) {
                renvanor.calcultr.ua.c.a();
            }
            errorField.setError("Please enter name");
            return;
        }
        EditText errorField = ActivityRegistration.getReferralField(this.this$0);
        if (errorField == null) {
            renvanor.calcultr.ua.c.a();
        }
        errorField.setError("Please enter refferal code");
    }
}
