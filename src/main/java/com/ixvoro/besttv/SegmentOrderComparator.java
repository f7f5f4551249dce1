/*
 * Orders File objects by the integer before the first "#" in their names. Names containing "#"
 * sort before names without one, and equal prefixes compare as -1. For example, "2#a" against
 * "10#b" gives 2<=10, so -1.
 */
package com.ixvoro.besttv;

import java.io.File;
import java.util.Comparator;

class SegmentOrderComparator implements Comparator {

    SegmentOrderComparator(ChannelList outer) {
    }

    public int compareByPrefix(File file, File file2) {
        if (file.getName().contains("#")) {
            // Integer.parseInt throws NumberFormatException when the text before "#" is not a
            // number.
            return !file2.getName().contains("#") ? -1 : Integer.parseInt(file.getName().split("#")[0]) <= Integer.parseInt(file2.getName().split("#")[0]) ? -1 : 1;
        }
        return 1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByPrefix((File) obj, (File) obj2);
    }
}
