/*
 * Holds lottery rewards read from lotteryRewards.xml. loadRewards builds a fresh list with one
 * Reward per root child, and findReward returns the first entry whose number matches. loadRewards
 * fills neither rewards nor rewardInstance, so a caller must assign rewards before calling
 * findReward.
 */
package app.tutorial

import com.badlogic.gdx.utils.XmlReader
import app.util.Logger
import java.util.ArrayList

class LotteryRewards{

    var rewards: ArrayList<Reward>? = null

    fun findReward(number: Int):Reward? {
        Logger.debug("innerGetTapCardProbability() - number="+number);
        // A linear scan that returns the first match, or null when none matches.
        for(i in rewards!!){
            if(i.number==number){
                return i;
            }
        }
        return null;
    }

    class Reward {
        var number:Int = 0;
        var reward: Int = 0;


        override fun toString(): String {
            return "LotteryReward{" +
                    "number=" + number +
                    ", reward=" + reward +
                    '}';
        }
    }

    companion object {
        var rewardInstance: LotteryRewards? = null;

        fun loadRewards() : ArrayList<Reward> {
            val text = kotlin.jvm.internal.f_2.a0("lotteryRewards.xml");

            val r = ArrayList<Reward>();
            val root = XmlReader().parse(text);
            for(childIndex in 0 until root.childCount){
                val el = root.getChild(childIndex);
                // A missing number or reward defaults to 0.
                val number: Int = el.getInt("number", 0);
                val reward: Int = el.getInt("reward", 0);

                val ss = Reward();
                ss.number = number;
                ss.reward = reward;
                r.add(ss);
            }
            return r;
        }
    }


}
