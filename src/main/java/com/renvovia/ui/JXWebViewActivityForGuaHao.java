/*
 * Registration screen that adds no behaviour; initData simply defers to the login-validating web
 * view.
 */
package com.renvovia.ui;

/**挂号界面**/
public class JXWebViewActivityForGuaHao extends JXWebViewActivityForLoginValidation{
@Override
protected void initData() {
    super.initData();
}
}
