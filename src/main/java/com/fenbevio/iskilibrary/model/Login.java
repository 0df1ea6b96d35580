package com.fenbevio.iskilibrary.model;

/**
 * Present on a dispatch whose target needs the login data; showLoginScreen asks for the login
 * screen as well.
 */
public class Login {
    private boolean showLoginScreen;

    public boolean getShowLoginScreen() {
        return showLoginScreen;
    }
}
