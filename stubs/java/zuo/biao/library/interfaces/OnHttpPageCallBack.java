// Stand-in for the ZBLibrary paging callback (outside code, not served).
package zuo.biao.library.interfaces;

import java.util.List;

import zuo.biao.library.model.EntityBase;

/**分页请求回调
 * @param <E> 返回实体
 * @param <T> 列表项
 */
public interface OnHttpPageCallBack<E extends EntityBase, T> extends OnHttpCallBack {
	String getRequestJsonStr(int pageNum, int pageSize);
	List<T> getList(E result);
	void emptyPagingList();
	void refreshSuccessPagingList(List<T> list);
	void noMorePagingList();
	void loadMoreSuccessPagingList(List<T> list);
	void refreshErrorPagingList();
	void loadMoreErrorPagingList();
}
