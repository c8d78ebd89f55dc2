package com.melnenix.romesomall.main.login.entity;

/**
 * The tokens answered by the sign-in: the same pair that the token renewal answers.
 */
public class LoginEntity extends com.melnenix.easypass_library_base.api.LoginEntity {
}
