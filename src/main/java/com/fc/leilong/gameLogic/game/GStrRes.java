/*
 * Keeps the fixed on-screen texts as enum constants whose get returns the text. The constants are
 * grouped as daily gifts, help, unlock conditions, tutorial hints, opening story and ending story.
 */
package com.fc.leilong.gameLogic.game;

/**
 * 界面上显示的文字。
 */
public enum GStrRes {
	// 每日礼包
	gift1("获得水晶"),
	/**
	 * gift2 and gift4 hold the same text.
	 */
	gift2("获得炸弹X1"),
	gift3("获得护盾X1"),
	gift4("获得炸弹X1"),
	gift5("神秘大奖："),
	shield1("护盾X1"),
	bomb1("炸弹X1"),
	life1("生命X1"),
	/**
	 * crystal ends at "X" with no number, as gift5 ends in a colon.
	 */
	crystal("水晶X"),
	// 帮助
	help("拖动屏幕控制战机移动，\n战机自动射击。\n拾取道具提升火力，\n收集水晶强化战机。\n危急时刻可以使用\n炸弹和护盾。"),
	locked("通过第1关后开启"),
	// 战机解锁条件
	rank1("通过第1关解锁"),
	rank2("通过第2关解锁"),
	rank6("通过第6关解锁"),
	rank10("通过第10关解锁"),
	rank20("通过第20关解锁"),
	rank30("通过第30关解锁"),
	// 教学
	teach2("水晶可以强化战机，快去试试吧！"),
	teach3("新战机正在充能……"),
	teach4("新战机已经解锁！"),
	teach5("在战机选择界面"),
	teach6("左右滑动就能切换战机"),
	teach7("快去试试吧！"),
	teach10("按住屏幕拖动"),
	teach11("控制战机躲避子弹"),
	teach12("送你一枚炸弹，点左下角使用！"),
	teach13("送你一个护盾，点右下角使用！"),
	teach14("恭喜过关！"),
	teach15("收集的水晶可以强化战机"),
	teach16("吃到火力道具"),
	teach17("可以提升战机的火力"),
	teach18("每关最后都有强大的BOSS"),
	teach19("小心躲避它的弹幕！"),
	// 开场故事
	cg1("公元2XXX年，外星舰队突袭地球。"),
	cg2("人类的防线接连失守，"),
	cg3("城市陷入一片火海……"),
	cg4("在最后的基地里，"),
	cg5("新型战机“雷龙”完成了研制。"),
	cg6("王牌飞行员临危受命，"),
	cg7("反击，现在开始！"),
	// 通关结尾
	cg8("外星母舰终于被摧毁了，"),
	cg9("地球重获和平。"),
	cg10("但新的威胁仍在逼近，"),
	cg11("雷龙，随时准备出击！");

	private final String text;

	GStrRes(String text) {
		this.text = text;
	}

	public String get() {
		return text;
	}
}
