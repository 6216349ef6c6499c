/*
 * Empty Serializable type with no fields that does not extend BaseModel.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class PatientModifyModel implements Serializable{
}
