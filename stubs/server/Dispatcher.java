// Stand-in for the app's own server: runs the function a request names.
//
// To add a function: write a small class (or a static method) of type Function whose
// call(req, db) reads its params (req.param / req.intParam), does the work on db (SQL with
// ? parameters) and returns a Reply: Reply.rows(resultSet) for a row list, Reply.ok(text) for a
// single value, or new Reply(code, desc, result) for anything else. Then register it with one
// line in the static block below. Tables and seed rows go into schema.sql.
//
// A function name that is not registered gets errorCode -404 (Reply.UNKNOWN_FUNCTION) with
// errorDesc "unknown function: NAME"; a function that throws gets -500 (Reply.FAILED) with the
// exception as errorDesc.
package server;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

final class Dispatcher {
	interface Function {
		Reply call(Request req, Connection db) throws Exception;
	}

	private static final Map<String, Function> FUNCTIONS = new HashMap<String, Function>();

	static {
		FUNCTIONS.put("execSql", new ExecSql());
		FUNCTIONS.put("getPublicNewsList", new PublicNewsList());
		FUNCTIONS.put("getCityConfig", Startup::cityConfig);
		FUNCTIONS.put("login", Startup::login);
		FUNCTIONS.put("getPublicMainType", Startup::publicMainType);
		FUNCTIONS.put("getClientVersion", Startup::clientVersion);
		FUNCTIONS.put("publicReport", PublicReport::publicReport);
		FUNCTIONS.put("delReport", PublicReport::delReport);
		FUNCTIONS.put("uploadMedia", new MediaUpload());
		FUNCTIONS.put("getPublicReportList", MyCase::reportList);
		FUNCTIONS.put("getCaseProcessList", MyCase::caseProcessList);
		FUNCTIONS.put("getPublicDataList", MyCase::publicDataList);
		FUNCTIONS.put("updateSatisfy", MyCase::updateSatisfy);
		FUNCTIONS.put("selfDeal", MyCase::selfDeal);
		FUNCTIONS.put("getStatList", Performance::statList);
		FUNCTIONS.put("getPerformance", Performance::performance);
		FUNCTIONS.put("getUserRank", Performance::userRank);
		FUNCTIONS.put("signIn", Personal::signIn);
		FUNCTIONS.put("getMessageList", Personal::messageList);
		FUNCTIONS.put("getPublicComment", NewsInfo::comments);
		FUNCTIONS.put("getPublicSurveyList", NewsInfo::surveys);
		FUNCTIONS.put("publicFeedback", NewsInfo::feedback);
		FUNCTIONS.put("getServerTypeList", NewsInfo::serverTypes);
		FUNCTIONS.put("getWebsiteList", NewsInfo::websites);
		FUNCTIONS.put("getWorkGuideTypeList", NewsInfo::workGuideTypes);
		FUNCTIONS.put("getConductProcessList", NewsInfo::conductProcesses);
		FUNCTIONS.put("checkPublicReportRepeat", PublicReport::checkRepeat);
		FUNCTIONS.put("getPublicSubType", PublicReport::subTypes);
		FUNCTIONS.put("getLawDicItemList", LawDic::itemList);
		FUNCTIONS.put("getLawDataVersion", LawDic::dataVersion);
		FUNCTIONS.put("imJoin", ImRelay::join);
		FUNCTIONS.put("imSend", ImRelay::send);
		FUNCTIONS.put("imReceive", ImRelay::receive);
		FUNCTIONS.put("imContacts", ImRelay::contacts);
		FUNCTIONS.put("getPublicPOI", Places::list);
		FUNCTIONS.put("getPublicPOINums", Places::nums);
		FUNCTIONS.put("getOfficialDataDail", Places::officialDial);
		FUNCTIONS.put("getMETask", Tasks::meTask);
		FUNCTIONS.put("getTransferedTask", Tasks::transferedTask);
		FUNCTIONS.put("getEventDetail", Tasks::eventDetail);
		FUNCTIONS.put("getMediaInfo", Tasks::mediaInfo);
		FUNCTIONS.put("downloadMedia", Tasks::downloadMedia);
		FUNCTIONS.put("getTaskMenu", Tasks::taskMenu);
		FUNCTIONS.put("getTransInfo", Tasks::transInfo);
		FUNCTIONS.put("doTrans", Tasks::doTrans);
		FUNCTIONS.put("doAssign", Tasks::doAssign);
		FUNCTIONS.put("getSuspendedPartInfo", Tasks::suspendedPartInfo);
		FUNCTIONS.put("accreditApply", Tasks::accreditApply);
		FUNCTIONS.put("unaccreditApply", Tasks::unaccreditApply);
		FUNCTIONS.put("quickSearchRec", Supervise::quickSearchRec);
		FUNCTIONS.put("getLeaderTask", Supervise::leaderTask);
		FUNCTIONS.put("getUrgentRec", Supervise::urgentRec);
		FUNCTIONS.put("getSuperviseRec", Supervise::superviseRec);
		FUNCTIONS.put("sendOpinion", Supervise::sendOpinion);
	}

	static Reply dispatch(Request req, Connection db) {
		Function f = FUNCTIONS.get(req.function);
		if (f == null)
			return new Reply(Reply.UNKNOWN_FUNCTION, "unknown function: " + req.function, "");
		try {
			return f.call(req, db);
		} catch (Exception e) {
			return new Reply(Reply.FAILED, req.function + ": " + e, "");
		}
	}
}
