package com.drasatia.tools.drinkminder.greendao.gen;

import org.greenrobot.greendao.Property;

/**
 * Column metadata for greenDAO queries. The first constructor argument is the column's position in
 * the row, so the ordinals 0 to 6 must stay in step with the table layout.
 */
public class DrinkWaterTodayBeanDao$Properties {
  /**
   * Primary key. A Long rather than a long so that null can mean "not yet inserted".
   */
  public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
  
  public static final Property CupIconId = new Property(1, int.class, "cupIconId", false, "CUP_ICON_ID");
  
  /**
   * Volume amounts are stored as text. Callers parse them, so a non-numeric value fails when it is
   * read, not when it is written.
   */
  public static final Property WaterMl = new Property(2, String.class, "waterMl", false, "WATER_ML");
  
  public static final Property WaterOz = new Property(3, String.class, "waterOz", false, "WATER_OZ");
  
  public static final Property Time = new Property(4, String.class, "time", false, "TIME");
  
  /**
   * Date and Ym are plain strings. Lookups by day match this text exactly, so writers and readers
   * must use the same format.
   */
  public static final Property Date = new Property(5, String.class, "date", false, "DATE");
  
  public static final Property Ym = new Property(6, String.class, "ym", false, "YM");
}
