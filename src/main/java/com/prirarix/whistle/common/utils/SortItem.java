/*
 * Plain holder of a name and two integer keys ordered by SortItemComparator.
 */
package com.prirarix.whistle.common.utils;

final class SortItem {
    String name;
    int primary;
    int secondary;
}
