/*
 * A string key with a list of child nodes and an untyped tag.
 */
package com.beldavex.app.Public;

import java.util.ArrayList;
import java.util.List;

public class KeyArray {
    public String key = "";

    public List<KeyArray> list = new ArrayList<>();

    public Object tag;
}
