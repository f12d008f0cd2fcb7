/*
 * FileProvider subclass with no changes, giving the app its own provider class.
 */
package com.lanterel.sw2019;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
