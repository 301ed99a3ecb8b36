package com.melvotix.melvotix.module.greendaos;

import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.melvotix.melvotix.module.greendaos.gen.NewsListBeanDao;
import com.melvotix.melvotix.module.greendaos.gen.SearchHistoryVoDao;
import com.melvotix.melvotix.widget.DBManager;

import java.util.List;

/**
 * The app's local cache over DBManager's session: the first page of news per channel and the
 * search history.
 */
public class CashierHelper {

    /**
     * Replaces the cached news of the channel with the given list, each row keeping max_news_id.
     */
    public static void saveNews(String category_id, List<NewsListBean> list, String max_news_id) {
        NewsListBeanDao dao = DBManager.newInstance().getDaoSession().getNewsListBeanDao();
        dao.queryBuilder().where(NewsListBeanDao.Properties.Category_id.eq(category_id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
        if (list == null) {
            return;
        }
        for (NewsListBean bean : list) {
            bean.category_id = category_id;
            bean.max_news_id = max_news_id;
        }
        dao.insertInTx(list);
    }

    /**
     * The cached news of the channel in the order they were saved (empty when none).
     */
    public static List<NewsListBean> getSearchNewsData(String category_id) {
        return DBManager.newInstance().getDaoSession().getNewsListBeanDao().queryBuilder()
                .where(NewsListBeanDao.Properties.Category_id.eq(category_id))
                .orderAsc(NewsListBeanDao.Properties.Id)
                .list();
    }

    /**
     * The history entries with exactly this keyword.
     */
    public static List<SearchHistoryVo> getSearchHistory(String keyword) {
        return DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().queryBuilder()
                .where(SearchHistoryVoDao.Properties.HistoryName.eq(keyword))
                .list();
    }

    /**
     * One page (0 = the first) of the history, newest first.
     */
    public static List<SearchHistoryVo> getQuerySearchHistoryPagingData(int page, int pageSize) {
        return DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().queryBuilder()
                .orderDesc(SearchHistoryVoDao.Properties.HistoryId)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * The whole history, newest first.
     */
    public static List<SearchHistoryVo> getHistoryAllData() {
        return DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().queryBuilder()
                .orderDesc(SearchHistoryVoDao.Properties.HistoryId)
                .list();
    }

    public static long getHistoryCount() {
        return DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().count();
    }

    public static void deleteHistoryData() {
        DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().deleteAll();
    }
}
