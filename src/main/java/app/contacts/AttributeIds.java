/*
 * Holds one shared array of twenty consecutive int values, in ascending order, that other code
 * reads by index.
 */
package app.contacts;

public abstract class AttributeIds {
   public static final int[] attrIds = new int[]{
      2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045,
      2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052,
      2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058
   };
}
