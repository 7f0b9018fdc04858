/*
 * Contract for responses that report a status code and an error message.
 */
package com.prilevex.shurong.model;

/**
 * 接口返回的公共模型：ResponseMapper 通过 checkCode() 判断结果
 */
public interface IModel {

    int checkCode();

    String getErrorMsg();
}
