/*
 * Response that adds nothing to BaseModel, so only ret and msg are read.
 */
package com.dordevel.yizhe.util.http.model;

public class DynamicStatesModel  extends BaseModel{
}
