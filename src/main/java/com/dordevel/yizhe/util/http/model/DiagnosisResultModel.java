/*
 * Response carrying a tree of treatment nodes under data.treattree, together with the request
 * class that loads it. Each TreeNode holds its own children list and also records its level and
 * parent id. DiagnosisResultLoader sends a uid to the treattree path, asks for caching and returns
 * results as this model.
 */
package com.dordevel.yizhe.util.http.model;

import com.dordevel.yizhe.util.http.api.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class DiagnosisResultModel extends BaseModel{
	/**
	 * ret	1	int	code=1 网络请求成功,如果ret=-19需要登录
	 * msg	获取成功	string	
	 * data			object
	 * treattree	[]	josn
	 */
	private static final long serialVersionUID = 8449968881622595105L;
	public	DataTreatTree	data;

	public static class DataTreatTree implements Serializable {
		private static final long serialVersionUID = -1610860939602473338L;
		public List<TreeNode> treattree;

	}

	public static class TreeNode implements Serializable {
		private static final long serialVersionUID = 3226984865975299987L;
		public int id;
		public String fullname;
		public String shortname;
		public int level;
		public int parent;
		public String property;
		public String engfullname;
		public String engshortname;
		public List<TreeNode> children;
	}
	
	public static class DiagnosisResultLoader extends BaseRequest<DiagnosisResultModel> {


		/**
		 * Fills both the uid parameter and the cache key, so results are cached per uid.
		 */
		public void setRequestParams(String uid) {
			mParams.put("uid", uid);
			mCacheKey = uid;
		}

        @Override
        protected boolean needCache() {
            return true;
        }


        @Override
		public String getApiUrl() {
			return "/doctor/treattree";
		}

		@Override
		public Class<?> getModelClass() {
			return DiagnosisResultModel.class;
		}
		
		
	}
}
