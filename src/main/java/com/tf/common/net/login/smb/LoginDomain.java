package com.tf.common.net.login.smb;

public class LoginDomain {
}
