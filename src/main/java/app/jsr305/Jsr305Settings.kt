/*
 * Holds a global, an optional migration and per-annotation report levels, and derives a text
 * description and a disabled flag from them.
 */
package app.jsr305

import app.name.FqName

/**
 * Report levels for JSR-305 annotations.
 */
class Jsr305Settings(
  val globalLevel: ReportLevel,
  val migrationLevel: ReportLevel? = null,
  val userDefinedLevelForSpecificAnnotation: Map<FqName, ReportLevel> = emptyMap()
) {
  val description by lazy {
    buildList {
      add(globalLevel.description)
      if (migrationLevel != null) {
        add("under-migration:${migrationLevel.description}")
      }

      for ((className, reportLevel) in userDefinedLevelForSpecificAnnotation) {
        add("@$className:${reportLevel.description}")
      }
    }.toTypedArray()
  }

  /**
   * A null migrationLevel is not IGNORE, so the settings count as disabled only when migration is
   * explicitly IGNORE.
   */
  val isDisabled: Boolean
    get() = globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE &&
      userDefinedLevelForSpecificAnnotation.values.all { it == ReportLevel.IGNORE }
}
