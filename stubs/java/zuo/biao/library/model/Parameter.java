// Stand-in for the ZBLibrary model (outside code, not served): one form or query parameter.
package zuo.biao.library.model;

/**请求参数
 */
public class Parameter {
	public String key;
	public String value;

	public Parameter(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
