// Stand-in for the ZBLibrary model (outside code, not served): the envelope {code, msg, data} of an answer.
package zuo.biao.library.model;

import java.io.Serializable;

/**返回实体基类
 */
public class EntityBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code = "";
	private String msg;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
}
