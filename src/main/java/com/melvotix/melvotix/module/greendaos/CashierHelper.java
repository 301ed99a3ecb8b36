package com.melvotix.melvotix.module.greendaos;

import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.melvotix.melvotix.module.greendaos.gen.ImVoDao;
import com.melvotix.melvotix.module.greendaos.gen.MessageDataBeanDao;
import com.melvotix.melvotix.module.greendaos.gen.NewFriendVoDao;
import com.melvotix.melvotix.module.greendaos.gen.NewsListBeanDao;
import com.melvotix.melvotix.module.greendaos.gen.SearchHistoryVoDao;
import com.melvotix.melvotix.widget.DBManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local cache over DBManager's session: the first page of news per channel, the search
 * history, the platforms' notices (MessageDataBean), the chats' own settings (ImVo), friend
 * requests and the groups' member faces (GroupInfoVo).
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

    // ---- platform notices ----

    /**
     * The message list's notice rows: one per platform, its newest notice, with isNewMeg the number
     * of the platform's unread notices and placedTop 1 when the platform's ImVo pins it.
     */
    public static List<MessageDataBean> getAllMessageData() {
        MessageDataBeanDao dao = DBManager.newInstance().getDaoSession().getMessageDataBeanDao();
        List<MessageDataBean> notices = dao.queryBuilder()
                .orderDesc(MessageDataBeanDao.Properties.Time, MessageDataBeanDao.Properties.Id)
                .list();
        // the rows below are changed, so they must not stay the session's cached entities
        dao.detachAll();
        Map<String, MessageDataBean> rows = new LinkedHashMap<>();
        for (MessageDataBean notice : notices) {
            MessageDataBean row = rows.get(notice.platform_num);
            if (row == null) {
                rows.put(notice.platform_num, notice);
            } else {
                row.isNewMeg += notice.isNewMeg;
            }
        }
        List<MessageDataBean> list = new ArrayList<>(rows.values());
        for (MessageDataBean row : list) {
            ImVo imVo = getPlatformImVo(row.platform_num);
            row.placedTop = imVo != null && imVo.placedTop ? 1 : 0;
        }
        return list;
    }

    /**
     * The platform's notices, newest first.
     */
    public static List<MessageDataBean> getPlatformMessageData(String platform_num) {
        MessageDataBeanDao dao = DBManager.newInstance().getDaoSession().getMessageDataBeanDao();
        List<MessageDataBean> list = dao.queryBuilder()
                .where(MessageDataBeanDao.Properties.Platform_num.eq(platform_num))
                .orderDesc(MessageDataBeanDao.Properties.Time, MessageDataBeanDao.Properties.Id)
                .list();
        dao.detachAll();
        return list;
    }

    /**
     * Keeps a notice the server handed over as unread; one already kept (same id) stays as it is.
     */
    public static void setAddMessage(MessageDataBean bean) {
        MessageDataBeanDao dao = DBManager.newInstance().getDaoSession().getMessageDataBeanDao();
        if (bean.id != null && dao.load(bean.id) != null) {
            return;
        }
        bean.msgType = 0;
        bean.isNewMeg = 1;
        dao.insert(bean);
    }

    /**
     * Keeps each notice of the list as setAddMessage does.
     */
    public static void setMessageData(List<MessageDataBean> list) {
        for (MessageDataBean bean : list) {
            setAddMessage(bean);
        }
    }

    /**
     * Sets the unread mark of every notice of the platform (0 = all read).
     */
    public static void updateIdMessageData(String platform_num, int isNewMeg) {
        MessageDataBeanDao dao = DBManager.newInstance().getDaoSession().getMessageDataBeanDao();
        List<MessageDataBean> notices = dao.queryBuilder()
                .where(MessageDataBeanDao.Properties.Platform_num.eq(platform_num))
                .list();
        for (MessageDataBean notice : notices) {
            notice.isNewMeg = isNewMeg;
        }
        dao.updateInTx(notices);
        dao.detachAll();
    }

    /**
     * Deletes the conversation of the notice with this id: all notices of its platform.
     */
    public static void deleteMsg(Long id) {
        MessageDataBeanDao dao = DBManager.newInstance().getDaoSession().getMessageDataBeanDao();
        MessageDataBean notice = id == null ? null : dao.load(id);
        if (notice != null) {
            dao.queryBuilder().where(MessageDataBeanDao.Properties.Platform_num.eq(notice.platform_num))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        dao.detachAll();
    }

    /**
     * Deletes every kept notice.
     */
    public static void deleteMessageData() {
        DBManager.newInstance().getDaoSession().getMessageDataBeanDao().deleteAll();
    }

    // ---- chat settings ----

    public static List<ImVo> getAllImVo() {
        return DBManager.newInstance().getDaoSession().getImVoDao().loadAll();
    }

    /**
     * The settings of the single chat with userId, or null when none are saved.
     */
    public static ImVo getUserImVo(String userId) {
        return DBManager.newInstance().getDaoSession().getImVoDao().queryBuilder()
                .where(ImVoDao.Properties.Type.eq(1), ImVoDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
    }

    /**
     * The settings of the group chat, or null.
     */
    public static ImVo getGroupImVo(String groupId) {
        return DBManager.newInstance().getDaoSession().getImVoDao().queryBuilder()
                .where(ImVoDao.Properties.GroupId.eq(groupId))
                .limit(1)
                .unique();
    }

    /**
     * The settings of the platform's notices, or null.
     */
    public static ImVo getPlatformImVo(String platform_num) {
        return DBManager.newInstance().getDaoSession().getImVoDao().queryBuilder()
                .where(ImVoDao.Properties.Platform_num.eq(platform_num))
                .limit(1)
                .unique();
    }

    /**
     * Stores new settings (their id is set on return).
     */
    public static void setImVo(ImVo imVo) {
        DBManager.newInstance().getDaoSession().getImVoDao().insert(imVo);
    }

    public static void updateUserImVo(ImVo imVo) {
        DBManager.newInstance().getDaoSession().getImVoDao().update(imVo);
    }

    public static void updateGroupImVo(ImVo imVo) {
        DBManager.newInstance().getDaoSession().getImVoDao().update(imVo);
    }

    public static void updatePlatformImVo(ImVo imVo) {
        DBManager.newInstance().getDaoSession().getImVoDao().update(imVo);
    }

    // ---- friend requests ----

    /**
     * Removes the friend requests of userId.
     */
    public static void deleteVerificationFriend(String userId) {
        DBManager.newInstance().getDaoSession().getNewFriendVoDao().queryBuilder()
                .where(NewFriendVoDao.Properties.UserId.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        DBManager.newInstance().getDaoSession().getNewFriendVoDao().detachAll();
    }

    // ---- groups ----

    /**
     * Keeps the group's name and its members' avatar URLs in place of what was kept.
     */
    public static void setGroupInfo(GroupInfoVo groupInfoVo) {
        DBManager.newInstance().getDaoSession().getGroupInfoVoDao().insertOrReplace(groupInfoVo);
    }

    /**
     * The members' avatar URLs saved for the group, or null when none are saved.
     */
    public static String[] getGroupInfoImgUrl(String groupId) {
        GroupInfoVo groupInfoVo = DBManager.newInstance().getDaoSession().getGroupInfoVoDao().load(groupId);
        if (groupInfoVo == null || groupInfoVo.imgUrls == null) {
            return null;
        }
        return groupInfoVo.imgUrls.toArray(new String[0]);
    }
}
