package com.drasatia.tools.drinkminder.greendao.gen;

import org.greenrobot.greendao.Property;

/**
 * Ordinals 0 to 3 follow the column order of the remind table.
 */
public class RemindBeanDao$Properties {
  public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
  
  public static final Property RemindTime = new Property(1, String.class, "remindTime", false, "REMIND_TIME");
  
  /**
   * Days is free text, so its encoding is set by whatever code writes it.
   */
  public static final Property Days = new Property(2, String.class, "days", false, "DAYS");
  
  public static final Property IsOpen = new Property(3, boolean.class, "isOpen", false, "IS_OPEN");
}
