/*
 * Creates a patient by filling the inherited parameter map and calling reload, with the reply
 * mapped to IDModel. joinIds turns the doctor id list into one comma-separated value and is also
 * public for other callers.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.IDModel;

import java.util.ArrayList;

public class PatientNew extends BaseRequest<IDModel>
{
    private static String tag = PatientNew.class.getSimpleName();

    private static String url = "/patient/new";

    /**
     * A null list returns null. An empty list returns "". For ["7","9"] the loop appends "7", then
     * ",", then "9" with no comma after the last id, giving "7,9".
     */
    public static String joinIds(ArrayList<String> doctorIds)
    {
        if (doctorIds != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < doctorIds.size(); j++)
            {
                stringBuilder.append(doctorIds.get(j));
                if (j < (doctorIds.size() - 1))
                    stringBuilder.append(",");
            }
            String strDoctorIds = stringBuilder.toString();
            return strDoctorIds;
        }
        return null;
    }

    /**
     * Sex is sent as decimal text, so 1 becomes "1". diseases goes under "treatresult",
     * phoneNumber under "status", and a null doctor list puts a null "doctorids" value.
     */
    public void addPatient(String name, int sex, String diseases, String phoneNumber, ArrayList<String> doctorIds)
    {
        this.mParams.put("name", name);
        this.mParams.put("sex", new StringBuilder().append(sex).toString());
        this.mParams.put("treatresult", diseases);
        this.mParams.put("status", phoneNumber);
        String strDoctorIds = joinIds(doctorIds);
        this.mParams.put("doctorids", strDoctorIds);
        reload();
    }

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return IDModel.class;
    }

    protected boolean isPost()
    {
        return true;
    }

    protected boolean needCache()
    {
        return false;
    }
}
