/*
 * An empty FileProvider subclass; all of its behavior comes from the support library class.
 */
package com.beldavex.app.Tools;

import android.support.v4.content.FileProvider;

public class ImgSelectFileProvider extends FileProvider {
}
