package com.drasatia.tools.drinkminder.greendao.gen;

import org.greenrobot.greendao.Property;

/**
 * Column ordinals 0 to 4 must match the table layout. Property names must match the bean's fields.
 */
public class MyCupBeanDao$Properties {
  public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
  
  public static final Property CupIconId = new Property(1, int.class, "cupIconId", false, "CUP_ICON_ID");
  
  /**
   * Capacity is stored twice, once per unit, as text. Both copies must be written together or they
   * drift apart.
   */
  public static final Property CapacityMl = new Property(2, String.class, "capacityMl", false, "CAPACITY_ML");
  
  public static final Property CapacityOz = new Property(3, String.class, "capacityOz", false, "CAPACITY_OZ");
  
  /**
   * A boolean column. Nothing here stops more than one row being flagged as current.
   */
  public static final Property IsCurrent = new Property(4, boolean.class, "isCurrent", false, "IS_CURRENT");
}
