package com.galmera.meijing.model;

/**
 * 新风已绑定的传感器 (getCgqDeviceBind), 只用到列表条数
 */
public class BindSensor {

}
