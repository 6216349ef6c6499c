package com.dordevel.yizhe.util.http.model;

public class ExperiencetimeModel  extends BaseModel{
		/**
	 * ret	1	int	代号
	 * msg	获取到数据	string	消息
	 * left_time	5	string	剩余次数
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Remaining counts arrive as strings, not ints.
	 */
	public String left_time;
	public String surplus_time;
}
