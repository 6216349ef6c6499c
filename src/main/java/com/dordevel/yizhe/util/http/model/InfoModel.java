package com.dordevel.yizhe.util.http.model;

public class InfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;
    /**
     * ret	int	返回码
	 * msg	string	提示信息
	 * tp	int
	 * name	string	医生名字
     */
	public long tp;
    public	String	header;
    public	String	name;
    public	int	gender;
    /** 连连钱包身份证 */
	public String identity;
	/** birthday	1990-06-06 */
    public	String	birthday;
	/**
	 * Codes 9 and 10 add RH-negative and other types to the 1-8 order used by
	 * CaseInfoModel.pblood.
	 */
	public	int	blood;            //血型:	1:A+ 2:A- 3:B+ 4:B- 5:O+ 6:O- 7:AB+ 8:AB- 9:RH阴性血型 10:其他血型 0:未知
	public	String	height;
	public	String	weight;
    public	String	phone;
    /**
     * dheader	string	患者头像
     * dname	string	医生名字
     * did	int	医生ID
     */
    public String  dheader;
    public String  dname;
    public int  did;
}
