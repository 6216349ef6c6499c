/*
 * Patient record holding profile, hospital stay and diagnosis fields. Blood type and diagnosis are
 * turned into display strings on demand. The diagnosis comes from treatresult, a JSON string array
 * that the shared Jackson mapper parses and then caches in mShowRuslt. updataDetail copies profile
 * fields from another instance onto this one.
 */
package com.dordevel.yizhe.util.http.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.dordevel.yizhe.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class JPatientInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private static final	String	TAG	=	JPatientInfo.class.getSimpleName();

	public String id;
	public String name;
	public String head;
	public int sex;    //0:未知 1:男 2:女
	public String age = ""; //年龄
	public String treatresult;
	public  long time;
	public  String birthday;
	public  String identity;
	public  String   height;
	public  String   weight;
	public int  blood;      //0:未知 1:A+ 2:B+ 3:AB+ 4:O+ 5:A- 6:B- 7:AB- 8:O-
	public  String   hosid;
	public  String   hosname;
	public  String   allergic;
	public  List<String>	 shareid;
	private	List<String>	 mShowRuslt;
	public String birthyear;
	public String birthmonth;
	public String doctorid;
	public String bedid;
	public String intime;
	public String outtime;
	public String folderid;//病案号
	public int status;
	/**
	 * Codes 1 to 8 map as shown, for example blood 3 gives AB+; 0 or any other code falls to the
	 * default and returns 未知.
	 */
	public String getBooldType() {
		String bloodType = "未知";
		switch (blood) {
		case 1:
			bloodType = "A+";
			break;
		case 2:
			bloodType = "B+";
			break;
		case 3:
			bloodType = "AB+";
			break;
		case 4:
			bloodType = "O+";
			break;

		case 5:
			bloodType = "A-";
			break;
		case 6:
			bloodType = "B-";
			break;
		case 7:
			bloodType = "AB-";
			break;
		case 8:
			bloodType = "O-";
			break;
		default:
			break;
		}
		return bloodType;

	}

    /**
     * Returns the same label whatever the status field holds.
     */
    public CharSequence getStatusString() {
		return "住院";
	}
	/**
	 * Each id is followed by a comma, the last one included: ids a and b give "a,b,". An empty
	 * list gives "", and a null shareid throws because the loop reads it directly.
	 */
	public   String   getSareidString(){
		StringBuilder	builder = new StringBuilder();
		for(String id:shareid){
			builder.append(id).append(",");
		}
		return builder.toString();
	}
	
	/**
	 * Parses only while the cache is null. An empty or null treatresult leaves the cache null, and
	 * so does a parse failure, which is only printed, so a later call parses again.
	 */
	public List<String>	 parseResult(){
		if (mShowRuslt==null	) {
			try{
				TextUtils.isEmpty(treatresult);
				if (!TextUtils.isEmpty(treatresult)) {
					mShowRuslt = JsonUtil.getMapper().readValue(treatresult, new TypeReference<List<String>>(){});
				}
			}catch (JsonParseException ex) {
				ex.printStackTrace();
			} catch (JsonMappingException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mShowRuslt;
	}
	/**
	 * Returns the first parsed diagnosis, so ["A","B"] gives "A"; when there is none it returns
	 * 未添加诊断.
	 */
	public String getShowRuslt() {
		if (mShowRuslt==null||mShowRuslt.size()<=0) {
			mShowRuslt = parseResult();
		}
		if (mShowRuslt!=null&&mShowRuslt.size()>0) {
			return mShowRuslt.get(0);
		}
		return "未添加诊断";
	}

	/**
	 * Copies profile and stay fields but not id, treatresult, time, shareid, status or the cached
	 * diagnosis, so the diagnosis shown stays as it was; a null info throws.
	 */
	public void updataDetail(JPatientInfo info) {
		name = info.name;
		head = info.head;
		sex = info.sex;
		age = info.age;
		birthyear = info.birthyear;
		birthmonth = info.birthmonth;
		birthday = info.birthday;
		height = info. height;
		weight = info.weight;
		blood = info.blood;
		
		folderid = info.folderid;
		hosid = info.hosid;
		hosname = info.hosname;
		allergic = info.allergic;
		doctorid = info.doctorid;
		bedid = info.bedid;
		identity = info.identity;
		intime  = info.intime;
		outtime = info.outtime;
	}
	
	

}
