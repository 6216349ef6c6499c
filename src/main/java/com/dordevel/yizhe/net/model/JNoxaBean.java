package com.dordevel.yizhe.net.model;

/**
 * An entry of DiagnosisTreeAdapter's results list, which nothing fills.
 */
public class JNoxaBean {
}
