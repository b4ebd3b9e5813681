package com.prirarix.whistle.common.entity;

import java.io.Serializable;

//更新闪动状态参数bean
public class UpdateTeachOpt implements Serializable {
}
