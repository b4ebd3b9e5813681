package com.prirarix.whistle.common.utils;

/**  
 * 保留类  
 *   
 */
public final class ReservedUtils {
}
