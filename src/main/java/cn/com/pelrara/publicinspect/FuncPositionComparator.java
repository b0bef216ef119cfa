/*
 * Orders FuncBo items by their position value, in ascending order, so a list sorted with it
 * follows each item's configured position.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeFragment;

import java.util.Comparator;

public final class FuncPositionComparator implements Comparator
{
  final HomeFragment homeFragment;
  
  public FuncPositionComparator(HomeFragment fragment)
  {
      this.homeFragment=fragment;
  }

  @Override
  public final int compare(Object fb1,Object fb2)
  {
      FuncBo bf1=(FuncBo)fb1;
      FuncBo bf2=(FuncBo)fb2;
      // Integer.valueOf accepts an int or a numeric string, and the result is compared
      // numerically. For example, positions 3 and 1 give a positive result, so 1 sorts first.
      Integer p1 = Integer.valueOf(bf1.getPosition());
      Integer p2 = Integer.valueOf(bf2.getPosition());
      return p1.compareTo(p2);
  }
}
