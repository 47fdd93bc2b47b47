/*
 * Empty Serializable supertype that the comment, course, discussion and dynamic entity classes
 * extend.
 */
package com.beldavex.app.Entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{
    
}
