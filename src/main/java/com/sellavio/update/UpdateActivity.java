/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.sellavio.update;

public class UpdateActivity   {

}
