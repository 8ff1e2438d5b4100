/*
 * Compares groups by their huddy and my-department flags before it looks at names.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.groups.IGroup;

import java.util.Comparator;

public class GroupsComparator implements Comparator<IGroup> {

    @Override
    public int compare(IGroup group1, IGroup group2) {
        // Huddy groups come first, then my-department groups, then the rest; ties go by name ignoring case.
        int result = -1;
        // The initial -1 is kept when group1 is huddy and group2 is not, or when both are
        // non-huddy and only group1 is my-department; in both cases group1 sorts first.
        if (!group1.isHuddy()) {
            if (group2.isHuddy()) {
                result = 1;
            } else {
                if (!group1.isMyDepartment()) {
                    if (group2.isMyDepartment()) {
                        result = 1;
                    } else {
                        result = EntryUtils.compareByName(group1.getName(), group2.getName());
                    }
                } else if (group2.isMyDepartment()) {
                    result = EntryUtils.compareByName(group1.getName(), group2.getName());
                }
            }
        } else if (group2.isHuddy()) {
            result = EntryUtils.compareByName(group1.getName(), group2.getName());
        }
        return result;
    }

}
