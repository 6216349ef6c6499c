/*
 * Serializable bean pairing a patient id with a list of doctor ids; isConsultation starts true,
 * patientId starts empty and doctorIds starts null.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.List;

public class ConsultationToServerBean implements Serializable {

	private static final long serialVersionUID = 2813280349777836974L;
	public boolean isConsultation = true;
	public String patientId = "";
	public List<String> doctorIds; // 邀请讨论的医生id列表(uid)
}
