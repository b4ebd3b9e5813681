/*
 * An unchecked exception, so callers need not declare it; it carries only a message.
 */
package com.prirarix.whistle.module.stepcount;

/** 数据库中的步数记录无法解析 */
public class IllegalDataException extends RuntimeException {
    public IllegalDataException(String message) {
        super(message);
    }
}
