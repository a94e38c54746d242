package com.galbero.tv.base.util;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

public class PaidParamUtils {
  //Paid type constants
  public static final String TYPE_AVOD = "AVOD";
  public static final String TYPE_SVOD = "SVOD";
  public static final String TYPE_EST = "EST";
  public static final String TYPE_TVOD = "TVOD";

  /**
   * Gets paid param values associated with a block.
   */
  public static String[] getPaidParamValues(BlockAbstract block) {
    if (block == null || block.getDataParams() == null) {
      return new String[]{};
    }
    return collectPaidValues(block.getDataParams());
  }

  /**
   * The caller must pass a non-null list. Values keep list order, and duplicates are kept.
   */
  public static String[] collectPaidValues(List<HttpParam> params) {
    List<String> paidParamValues = new ArrayList<>(5);
    for (HttpParam param : params) {
      if (param.isPaidType()) {
        paidParamValues.add(param.getValue());
      }
    }
    // With no paid params this gives an empty array, never null.
    return Iterables.toArray(paidParamValues, String.class);
  }

  /**
   * Checks if any of the paid types is a one time transaction type (EST or TVOD).
   */
  public static boolean isTransactionalType(String[] paidParams) {
    // A null array counts as having no transactional type.
    if (paidParams != null) {
      for (String value : paidParams) {
        // Entries must be non-null here. Unlike isAdSupportedType, a null entry throws
        // NullPointerException.
        if (value.equals(TYPE_EST)) {
          return true;
        } else if (value.equals(TYPE_TVOD)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks if any of the paid types is AVOD or SVOD.
   */
  public static boolean isAdSupportedType(String[] paidParams) {
    if (paidParams != null) {
      for (String value : paidParams) {
        // Calling equals on the constant skips null entries instead of throwing.
        if(TYPE_AVOD.equals(value)) {
          return true;
        } else if(TYPE_SVOD.equals(value)) {
          return true;
        }
      }
    }
    return false;
  }
}
