package com.drasatia.tools.drinkminder.greendao.gen;

import org.greenrobot.greendao.Property;

/**
 * Ordinals 0 to 3 follow the column order of the daily target table.
 */
public class TargetTodayBeanDao$Properties {
  public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
  
  public static final Property Date = new Property(1, String.class, "date", false, "DATE");
  
  public static final Property Ym = new Property(2, String.class, "ym", false, "YM");
  
  /**
   * The target is text, like the other amounts, and must parse as a number wherever it is summed
   * or converted.
   */
  public static final Property Target = new Property(3, String.class, "target", false, "TARGET");
}
