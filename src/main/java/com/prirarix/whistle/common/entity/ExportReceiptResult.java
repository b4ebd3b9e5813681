package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 回执导出并发送到邮箱的结果（m=receipt&a=sendReceiptToUser），调用方只看 errcode
 */
public class ExportReceiptResult implements Serializable {
}
