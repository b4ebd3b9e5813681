/*
 * Checks that StatBucket gathers success and failure counts, summed values and timed measures by
 * page and monitor point. On flush it hands StatReporter one record per stat type, with its
 * entries in a JSON "data" array. Each test runs with metrics registered in the shared
 * MetricRepository and the static record list cleared, so it reads only its own flush. The second
 * test shows that a measure begun but not ended stays out of a flush, and that of the two ended
 * later only "load" is reported.
 */
package com.alibaba.mtl.appmonitor.stat;

import static org.junit.Assert.assertEquals;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.Metric;
import com.alibaba.mtl.appmonitor.model.MetricRepository;
import com.alibaba.mtl.appmonitor.util.StatReporter;
import com.alibaba.mtl.log.model.LogField;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatBucketTest {
  /**
   * JUnit makes a new test instance per method, so each test starts with an empty bucket.
   */
  private final StatBucket bucket = new StatBucket();

  @Before
  public void registerMetrics() {
    MetricRepository.getInstance().add(new Metric("notice", "load", new MeasureSet(new Measure("time", null)), new DimensionSet("net")));
    MetricRepository.getInstance().add(new Metric("notice", "open", new MeasureSet(new Measure("time", 1.0)), null));
    // The records list is static and outlives a test, so it is cleared first.
    StatReporter.records.clear();
  }

  // the "data" of the flushed record of this stat type, and its pages and monitor points
  private String flushed(StatType type) throws Exception {
    // The result looks like "pages/points data". When several entries share a record, pages and
    // points come comma-joined, e.g. "notice,chat/send,send". The method returns null when no
    // record of that type was flushed.
    for (StatRecord record : StatReporter.records) {
      if (record.eventId == type.getEventId()) {
        return record.params.get(LogField.ARG1.toString()) + "/" + record.params.get(LogField.ARG2.toString()) + " "
            + new JSONObject(record.params.get(type.getKey())).getJSONArray("data");
      }
    }
    return null;
  }

  @Test
  public void flushReportsCountsSumsAndMeasuresOneRecordPerType() throws Exception {
    // Two successes and one failure on the same page and point collapse into one alarm entry with
    // counts 2 and 1 and a single error item.
    bucket.addSuccess("login", "submit", null);
    bucket.addSuccess("login", "submit", null);
    bucket.addFailure("login", "submit", null, "E1", "timeout");
    // The values 2 and 3.5 on the same key give count 2 and value 5.5. The chat entry, with a null
    // arg, has no "arg" field.
    bucket.addValue("notice", "send", "img", 2);
    bucket.addValue("notice", "send", "img", 3.5);
    bucket.addValue("chat", "send", null, 1);
    bucket.beginMeasure("notice", "load", "time");
    bucket.endMeasure("notice", "load", "time");
    bucket.flush();

    assertEquals(3, StatReporter.records.size());
    assertEquals("login/submit [{\"page\":\"login\",\"monitorPoint\":\"submit\",\"successCount\":2,\"failCount\":1,"
        + "\"errors\":[{\"errorCode\":\"E1\",\"errorCount\":1,\"errorMsg\":\"timeout\"}]}]", flushed(StatType.ALARM));
    assertEquals("notice,chat/send,send [{\"page\":\"notice\",\"monitorPoint\":\"send\",\"arg\":\"img\",\"count\":2,\"value\":5.5},"
        + "{\"page\":\"chat\",\"monitorPoint\":\"send\",\"count\":1,\"value\":1}]", flushed(StatType.COUNTER));
    // A measure begun and ended before the flush gives a STAT entry with only page and monitor
    // point in it.
    assertEquals("notice/load [{\"page\":\"notice\",\"monitorPoint\":\"load\"}]", flushed(StatType.STAT));
  }

  @Test
  public void unfinishedMeasuresWaitForTheNextFlushAndExpiredOnesAreDropped() throws Exception {
    bucket.beginMeasure("notice", "load", "time");
    bucket.beginMeasure("notice", "open", "time");
    Thread.sleep(5);
    bucket.flush();
    // Both measures are still open, so the flush reports no STAT record.
    assertEquals(null, flushed(StatType.STAT));

    bucket.endMeasure("notice", "load", "time");
    bucket.endMeasure("notice", "open", "time");
    bucket.flush();
    // Both measures end before this flush, but only "load" appears. "open", registered with 1.0
    // where "load" has null, is not reported.
    assertEquals("notice/load [{\"page\":\"notice\",\"monitorPoint\":\"load\"}]", flushed(StatType.STAT));
  }
}
