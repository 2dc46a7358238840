/*
 * Builds the skills step of the personal-information form: a heading with a count-based plural
 * description, then a radio group of the four skill levels for knitting and another for crochet. A
 * click reports a level upward, and PersonalInformationSkills wraps it in a new form-state copy
 * sent to onStateChange, so the caller owns the selection.
 */
package personalinformation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.radioButton
import com.alrovex.client.R
import personal.SkillLevel

/**
 * Maps each level to its label resource; Novice uses the beginner string and Advanced the
 * experienced string.
 */
@Composable
internal fun SkillLevelSelector(
    selected: Boolean,
    level: SkillLevel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    radioButton(
        selected = selected,
        text = when (level) {
            SkillLevel.Novice -> stringResource(R.string.personal_information_skills_beginner_label)
            SkillLevel.Intermediate -> stringResource(R.string.personal_information_skills_intermediate_label)
            SkillLevel.Advanced -> stringResource(R.string.personal_information_skills_experienced_label)
            SkillLevel.Expert -> stringResource(R.string.personal_information_skills_expert_label)
        },
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    )
}

/**
 * count both picks the plural quantity form and fills the description's format argument. enabled
 * reaches every option, so the whole step can be locked at once.
 */
@Composable
internal fun PersonalInformationSkills(
    formState: PersonalInformationFormState,
    onStateChange: (PersonalInformationFormState) -> Unit,
    count: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusMessage(
            stringResource(R.string.personal_information_skills_label),
            pluralStringResource(
                R.plurals.personal_information_skills_description_label, count, count
            ),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(48.dp))
        // Only the value inside the knitting field is replaced, and the field's other properties
        // are kept. formState itself is never changed, so the choice shows only after the caller
        // passes the new state back in.
        SkillSection(
            title = stringResource(R.string.personal_information_skills_knitting_label),
            selected = formState.knitExperienceLevel.value,
            onSelect = { onStateChange(formState.copy(knitExperienceLevel = formState.knitExperienceLevel.copy(value = it))) },
            modifier = Modifier,
            enabled = enabled
        )
        Spacer(Modifier.height(32.dp))
        SkillSection(
            title = stringResource(R.string.personal_information_skills_crochet_label),
            selected = formState.crochetExperienceLevel.value,
            onSelect = { onStateChange(formState.copy(crochetExperienceLevel = formState.crochetExperienceLevel.copy(value = it))) },
            modifier = Modifier,
            enabled = enabled
        )
    }
}

/**
 * A null selected leaves all four options unchecked. The group holds no state, so a clicked option
 * appears checked only once the caller returns that level as selected.
 */
@Composable
internal fun SkillSection(
    title: String,
    selected: SkillLevel?,
    onSelect: (SkillLevel) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title, style = AppTypography.sectionTitle)
        Spacer(Modifier.height(24.dp))
        // Each option is checked by comparing its level with selected, so at most one of the four
        // shows as checked.
        SkillLevelSelector(
            selected = selected == SkillLevel.Novice,
            level = SkillLevel.Novice,
            onClick = { onSelect(SkillLevel.Novice) },
            enabled = enabled
        )
        SkillLevelSelector(
            selected = selected == SkillLevel.Intermediate,
            level = SkillLevel.Intermediate,
            onClick = { onSelect(SkillLevel.Intermediate) },
            enabled = enabled
        )
        SkillLevelSelector(
            selected = selected == SkillLevel.Advanced,
            level = SkillLevel.Advanced,
            onClick = { onSelect(SkillLevel.Advanced) },
            enabled = enabled
        )
        SkillLevelSelector(
            selected = selected == SkillLevel.Expert,
            level = SkillLevel.Expert,
            onClick = { onSelect(SkillLevel.Expert) },
            enabled = enabled
        )
    }
}
