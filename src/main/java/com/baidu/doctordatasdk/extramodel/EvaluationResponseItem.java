/*
 * Bundles one Evaluation with its collection of EvaluationExtra records and an Appointment, each
 * held by reference behind plain accessors.
 */
package com.baidu.doctordatasdk.extramodel;

import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.dao.EvaluationExtra;

import java.util.Collection;

public class EvaluationResponseItem
{
    private Evaluation evaluation;

    /**
     * Typed as Collection, so no order or index is promised to readers; null until set.
     */
    private Collection<EvaluationExtra> evaluationExtra;

    private Appointment appointment;
    
    public Appointment getAppointment()
    {
        return appointment;
    }

    public void setAppointment(Appointment appointment)
    {
        this.appointment = appointment;
    }

    public Evaluation getEvaluation()
    {
        return evaluation;
    }

    public void setEvaluation(Evaluation evaluation)
    {
        this.evaluation = evaluation;
    }

    /**
     * Returns the stored collection itself, so edits made by a caller show here too.
     */
    public Collection<EvaluationExtra> getEvaluationExtra()
    {
        return evaluationExtra;
    }

    public void setEvaluationExtra(Collection<EvaluationExtra> evaluationExtra)
    {
        this.evaluationExtra = evaluationExtra;
    }
    
    
}
